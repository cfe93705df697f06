/*
 * A multi-type list entry that always reports view type 4, so the adapter renders it with its
 * type-4 layout.
 */
package app.dorrolix.dialog;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentItemTypeProvider implements MultiItemEntity {
    private final CommentDialog dialog;

    public CommentItemTypeProvider(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
