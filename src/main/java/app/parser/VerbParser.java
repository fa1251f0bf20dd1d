/*
 * Reads a verb XML stream with a pull parser into one flat list of strings. parse() sets up the
 * parser and passes it to parseSections(). That method splits the text of each verb element into
 * three parts and appends them in order, so each verb takes three consecutive entries. The
 * volatile parsing flag lets another thread see when parsing has finished.
 */
package app.parser;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 *
 * @category Handling xml file for list of verbs.
 */

public class VerbParser {
    /**
     * Set false only after the loop reaches the end of the document without an exception.
     */
    public volatile boolean parsing = true;
    private ArrayList sections;
    private InputStream input = null;

    private XmlPullParserFactory factory ;

    public VerbParser(InputStream input){
        this.input = input;
    }
    /**
     * Splits on the literal "000" and appends the first three trimmed parts, so "go 000 went 000
     * gone" adds "go", "went" and "gone". Text with fewer than two delimiters throws an
     * ArrayIndexOutOfBoundsException, and the catch in parseSections then ends parsing.
     */
    private void addTriple(String str){
        String[] arguments = str.split("000");
        sections.add(arguments[0].trim());
        sections.add(arguments[1].trim());
        sections.add(arguments[2].trim());
    }
    private void parseSections(XmlPullParser parser){

        try{

            int type = parser.getEventType();

            String name = null;
            String value = null;

            // Each event's text replaces value, and the verb end tag uses whatever text came last.
            while(type != XmlPullParser.END_DOCUMENT){

                name = parser.getName();

                switch(type){
                    case XmlPullParser.START_TAG:

                        // The list is created only on the sections start tag, so verb elements
                        // seen before it have no list to add to.
                        if(name.equals("sections")){
                            sections = new ArrayList();
                        }

                        break;

                    case XmlPullParser.TEXT:
                        value = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if(name.equals("verb")){
                            addTriple(value);
                        }
                        break;
                }

                type = parser.next();
            }

            parsing = false;

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void parse(){
        try{
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(this.input, null);

            parseSections(parser);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each group of three entries from index 0 is one verb, so the size is a multiple of three.
     */
    public ArrayList getSections(){
        return sections;
    }
}
