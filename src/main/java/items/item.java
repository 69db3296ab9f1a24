package items;

/**
 * One text of a list row: a proverb's text or its id.
 */
public class item {
    private final String text;

    public item(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
