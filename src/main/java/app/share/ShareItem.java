/*
 * Holds one share grid cell: its label, drawable resource id and a selected flag that ShareAdapter
 * uses to color the label.
 */
package app.share;

public class ShareItem {

    public String name;

    public int imageRes;

    public boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
