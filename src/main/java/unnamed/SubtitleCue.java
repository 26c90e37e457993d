/*
 * Builds a text cue from a "p" element by reading its begin and end times and flattening its
 * children into one string. Another cue can later be merged in, extending the end time.
 */
package unnamed;

import com.ooyala.android.util.TimeUtil;

import org.w3c.dom.Element;

/**
 * A very basic text cue implementation for rendering
 */
public class SubtitleCue {
    private static final String TAG = SubtitleCue.class.getName();

    protected double begin = 0.0d;
    protected double end = 0.0d;
    protected String text = null;

    SubtitleCue () {}

    /**
     * If the element is not "p", has no begin, or has neither end nor dur, construction stops
     * early and text stays null; in the last case begin is still set.
     */
    SubtitleCue (Element element) {

        if(element.getTagName().equals("p")) {
            // Reads the start time and the end time, falling back to start plus duration
            String beginAttr = element.getAttribute("begin");
            String durAttr = element.getAttribute("dur");
            String endAttr = element.getAttribute("end");
            if (!TimeUtil.isEmpty(beginAttr)) {
                begin = TimeUtil.parseTime(beginAttr);
                if (!TimeUtil.isEmpty(endAttr)) {
                    end = TimeUtil.parseTime(endAttr);
                } else if (!TimeUtil.isEmpty(durAttr)) {
                    // end takes precedence over dur; begin parsing to 1.5 and dur to 2.0 give an
                    // end of 3.5.
                    end = begin + TimeUtil.parseTime(durAttr);
                }
                else { return; }
            }
            else {return;}


            text = "";
            for (int i = 0; i < element.getChildNodes().getLength(); i++) {
                // Each child's text is split on line breaks and the trimmed pieces are joined
                // without spaces; only br children add a newline.
                String[] lines = element.getChildNodes().item(i).getTextContent().split("[\r\n]");

                for(String line : lines){
                    text += line.trim();
                }

                if (element.getChildNodes().item(i).getNodeName().equals("br"))
                    text += "\n";
            }
        }
    }

    public double getBegin() {
        return begin;
    }

    void merge (SubtitleCue with) {
        this.text += "\n";
        this.text += with.getText();
        this.end = Math.max(this.end, with.getEnd());
    }

    public double getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }
}
