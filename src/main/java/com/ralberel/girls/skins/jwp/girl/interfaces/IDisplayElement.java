/*
 * Single-method contract for anything that can display an element on demand.
 */
package com.ralberel.girls.skins.jwp.girl.interfaces;

public interface IDisplayElement {

    void displayElement();
}
