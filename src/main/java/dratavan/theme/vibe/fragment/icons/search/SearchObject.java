/*
 * Holds two parallel lists, display names and drawable ids, which grow only by appending through
 * setText and setNumber. The getters return the live lists, so callers that modify them change
 * this object.
 */
package dratavan.theme.vibe.fragment.icons.search;

import java.util.ArrayList;

public class SearchObject {


    private ArrayList<String> text = new ArrayList<String>();
    private ArrayList<Integer> numbers = new ArrayList<Integer>();

    public ArrayList<String> getText() {
        return text;
    }

    public void setText(String text) {
        this.text.add(text);
    }

    public ArrayList<Integer> getNumber() {
        return numbers;
    }

    public void setNumber(int number) {
        numbers.add(number);
    }

    /**
     * Size counts only ids, even when more names were added.
     */
    public int getSize(){ return numbers.size(); }

}
