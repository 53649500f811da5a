/*
 * Callback for opening a screen for an image path, optionally adding it to the back stack.
 */
package com.ralberel.girls.skins.jwp.girl.interfaces;

public interface NavigationListener {

    void openScreen(String imagePath, boolean isAddToBackStack);

}
