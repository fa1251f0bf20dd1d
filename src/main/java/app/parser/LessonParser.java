/*
 * Reads a lesson XML stream with a pull parser and builds a list of LessonItem objects, each
 * holding its sentences and its questions with their answer options. The caller constructs the
 * parser with the stream and calls parse(), which sets up the parser and hands it to
 * parseLessons(). parseLessons() walks the events once: start tags create the current list or
 * object, text events hold the latest text, and end tags store that text or attach finished
 * objects to their parents. getLessons() returns the result, and the volatile parsing flag tells
 * another thread when the walk has finished.
 */
package app.parser;

import model.LessonItem;
import model.Option;
import model.Section;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 *
 * @category Handling xml file of lessons.
 */

public class LessonParser {

    /**
     * Starts true and is set false only when the event loop reaches the end of the document, so a
     * thread polling it sees completion.
     */
    public volatile boolean parsing = true;

    /**
     * Raw lists hold the parse results and the collections still being filled; they are replaced
     * whenever their opening tag is seen.
     */
    private ArrayList lessons;
    private ArrayList sentences;
    private ArrayList questionnaires;
    private ArrayList answers;

    /**
     * The current lesson, question and answer, each created at its start tag and completed at end
     * tags.
     */
    private LessonItem lesson;
    private Section question;
    private Option answer;

    private XmlPullParserFactory factory ;

    private InputStream input = null;

    public LessonParser(InputStream input){
        this.input = input;
    }
    /**
     * Returns "-1" when the parser is null or the element has no attributes, so parseLessons
     * stores index -1 for an answer without attributes.
     */
    private String readAttribute(XmlPullParser parser, String name){

        if(parser != null){
            if(parser.getAttributeCount() > 0){
                String value = parser.getAttributeValue(parser.getNamespace(), name);
                return value.toString();
            }
        }

        return "-1";
    }
    /**
     * Uses one shared value variable: each end tag reads whatever text event came most recently
     * before it.
     */
    private void parseLessons(XmlPullParser parser){

        try{
            int type = parser.getEventType();

            String name = null;
            String value = null;

            while(type != XmlPullParser.END_DOCUMENT){

                name = parser.getName();

                switch(type){

                    case XmlPullParser.START_TAG:

                        if(name.equals("lessions")){
                            lessons = new ArrayList();
                        }else if(name.equals("lession")){
                            lesson = new LessonItem();
                        }else if(name.equals("sentences_list")){
                            sentences = new ArrayList();
                        }else if(name.equals("questionaire")){
                            questionnaires = new ArrayList();
                        }else if(name.equals("question")){
                            question = new Section();
                        }else if(name.equals("answers")){
                            answers = new ArrayList();
                        }else if(name.equals("answer")){
                            answer = new Option();
                            String ind = readAttribute(parser, "value");
                            answer.index = Integer.parseInt(ind);
                        }

                        break;

                    // Keeps the text until an end tag uses it.
                    case XmlPullParser.TEXT:
                        value = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        // The lesson gets references to the current sentence and question lists,
                        // not copies, so these lists must be recreated for each lesson.
                        if(name.equals("lession")){
                            lesson.sentences = sentences;
                            lesson.questions = questionnaires;
                            lessons.add(lesson);
                        }else if(name.equals("sentence")){
                            sentences.add(value);
                        }else if(name.equals("id")){
                            // The id element goes into the number field and the name element into
                            // the id field.
                            lesson.number = value;
                        }else if(name.equals("name")){
                            lesson.id = value;
                        }else if(name.equals("sound")){
                            lesson.sound = value;
                        }else if(name.equals("questions")){
                            // The current question is added on the questions end tag, after its
                            // question and answers end tags have set its title and entries.
                            questionnaires.add(question);
                        }else if(name.equals("question")){
                            question.title = value;
                        }else if(name.equals("answers")){
                            question.entries = answers;
                        }else if(name.equals("answer")){
                            answer.value = value;
                            answers.add(answer);
                        }
                        break;
                }

                type = parser.next();
            }

            // This line is skipped if an exception stops the loop, so the flag then stays true.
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

            parseLessons(parser);

        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns null until a lessions start tag has been seen.
     */
    public ArrayList getLessons(){
        return lessons;
    }
}
