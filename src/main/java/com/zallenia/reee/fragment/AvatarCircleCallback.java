/*
 * Picasso callback for the round avatar load: when loading fails, it evicts the avatar URL from
 * Picasso's cache using the fragment's activity, and success does nothing.
 */
package com.zallenia.reee.fragment;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

class AvatarCircleCallback implements Callback {
    final MoreFragment fragment;
    final String avatarUrl;
    AvatarCircleCallback(MoreFragment fragment, String avatarUrl) {
        this.fragment = fragment;
        this.avatarUrl = avatarUrl;
    }
    @Override
    public void onSuccess() {
    }
    @Override
    public void onError() {
        Picasso.with(fragment.getActivity()).invalidate(avatarUrl);
    }
}
