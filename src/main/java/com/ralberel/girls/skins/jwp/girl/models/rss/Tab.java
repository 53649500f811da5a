/*
 * Holds a tab's name and its TypeTab category as a plain mutable pair, both set together by the
 * constructor and each replaceable later through its setter.
 */
package com.ralberel.girls.skins.jwp.girl.models.rss;

import com.ralberel.girls.skins.jwp.girl.db.enumerations.TypeTab;

public class Tab {

    private String name;
    private TypeTab typeTab;

    public Tab(String name, TypeTab typeTab) {
        this.name = name;
        this.typeTab = typeTab;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TypeTab getTypeTab() {
        return typeTab;
    }

    public void setTypeTab(TypeTab typeTab) {
        this.typeTab = typeTab;
    }
}
