package app.dorrolix.dialog;

import e.d.a.a.a.b.a_2;

/**
 * Always reports item type 4, the type that CommentChildClickListener handles as a refresh.
 */
public class CommentItemTypeProvider implements a_2 {
    private final CommentDialog dialog;

    public CommentItemTypeProvider(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
