/*
 * Binds the item holder's image and frame-layout fields to views found by id, in the form Butter
 * Knife expects. unbind clears those fields again and may be called only once.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class EditorItemAdapter2$ItemHolder_ViewBinding implements Unbinder {
    public EditorItemAdapter2.ItemHolder target;

    public EditorItemAdapter2$ItemHolder_ViewBinding(EditorItemAdapter2.ItemHolder target, View source) {
        this.target = target;

        // The string names the field in the error thrown when the view is missing or has another
        // type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'imageView'", ImageView.class);
        target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layoutImg'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        EditorItemAdapter2.ItemHolder target = this.target;
        // A second unbind fails, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.layoutImg = null;
    }
}
