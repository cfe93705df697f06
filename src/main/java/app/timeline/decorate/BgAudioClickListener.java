/*
 * Debounced click listener that forwards each accepted click to the background-audio decorate
 * view's onViewClicked. It keeps the view binding as a field, but doClick never uses it, and the
 * clicked View argument is ignored.
 */
package app.timeline.decorate;

import android.view.View;

import com.jaltetra.videoedit.View.BgAudioDecorateView;
import com.jaltetra.videoedit.View.BgAudioDecorateView_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class BgAudioClickListener extends DebouncingOnClickListener {
	public final BgAudioDecorateView_ViewBinding binding;
	public final BgAudioDecorateView decorateView;

	public BgAudioClickListener(BgAudioDecorateView_ViewBinding binding, BgAudioDecorateView view) {
		this.binding = binding;
		this.decorateView = view;
	}

	@Override
	public void doClick(View view) {
		decorateView.onViewClicked();
	}
}
