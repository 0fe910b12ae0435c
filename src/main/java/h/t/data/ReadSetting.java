/*
 * Holds one text style: the text, its size, a bold flag and a color. The three-argument
 * constructor leaves size at 0.
 */
package h.t.data;

public class ReadSetting {
    public String text;
    public int size;
    public boolean bold = false;
    public int color;

    public ReadSetting(String text, int size, boolean bold, int color) {
        this.text = text;
        this.size = size;
        this.bold = bold;
        this.color = color;
    }

    public ReadSetting(String text, boolean bold, int color) {
        this.text = text;
        this.bold = bold;
        this.color = color;
    }
}
