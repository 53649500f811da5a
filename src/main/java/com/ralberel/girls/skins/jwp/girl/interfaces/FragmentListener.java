/*
 * Callback for switching fragments by tag, optionally onto the back stack, passing image and
 * sticker paths.
 */
package com.ralberel.girls.skins.jwp.girl.interfaces;

public interface FragmentListener {

    void changeFragment(String tag, boolean isAddedToBackStack, String imagePath, String stickerPath);

}
