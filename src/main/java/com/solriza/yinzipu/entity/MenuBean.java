/*
 * A plain mutable holder for one menu entry: a name, two icon type strings (a normal one and a
 * chosen one), and flags for whether the entry is selected and whether it shows dots.
 */
package com.solriza.yinzipu.entity;

public class MenuBean {
    private String menuName;
    private String menuIconType;
    private String menuChooseIconType;
    private boolean selected;
    private boolean showDots;



    /**
     * The no-argument constructor leaves all three strings null and both flags false, so callers
     * fill them in through the setters.
     */
    public MenuBean() {

    }

    /**
     * The arguments map one to one onto the fields, in declaration order.
     */
    public MenuBean(String menuName, String menuIconType, String menuChooseIconType, boolean selected, boolean showDots) {
        this.menuName = menuName;
        this.menuIconType = menuIconType;
        this.menuChooseIconType = menuChooseIconType;
        this.selected = selected;
        this.showDots = showDots;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuIconType() {
        return menuIconType;
    }

    public void setMenuIconType(String menuIconType) {
        this.menuIconType = menuIconType;
    }

    public String getMenuChooseIconType() {
        return menuChooseIconType;
    }

    public void setMenuChooseIconType(String menuChooseIconType) {
        this.menuChooseIconType = menuChooseIconType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowDots() {
        return showDots;
    }

    public void setShowDots(boolean showDots) {
        this.showDots = showDots;
    }
}
