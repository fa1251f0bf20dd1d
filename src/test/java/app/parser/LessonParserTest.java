/*
 * Parses a two-lesson XML string and checks every field the parser fills, including a lesson whose
 * question block is empty.
 */
package app.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import model.LessonItem;
import model.Option;
import model.Section;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonParserTest {

    @Test
    public void readsFieldsSentencesQuestionsAndAnswersOfEachLesson() {
        // These tag names are the ones the parser reads: lessions, lession and questionaire. The
        // second lesson has an empty questionaire so the zero-question case is covered.
        String xml = "<lessions><lession><id>4</id><name>3</name><sound>four.wav</sound>"
                + "<sentences_list><sentence>A</sentence><sentence>B</sentence></sentences_list>"
                + "<questionaire><questions><question>Q?</question><answers>"
                + "<answer value=\"1\">Yes</answer><answer>No</answer></answers></questions></questionaire>"
                + "</lession><lession><id>5</id><name>4</name><sound>five.wav</sound>"
                + "<sentences_list><sentence>C</sentence></sentences_list><questionaire/></lession></lessions>";
        LessonParser parser = new LessonParser(new ByteArrayInputStream(xml.getBytes()));
        parser.parse();

        // parsing is false again once parse returns.
        assertFalse(parser.parsing);
        assertEquals(2, parser.getLessons().size());
        LessonItem lesson = (LessonItem) parser.getLessons().get(0);
        // The fields cross over: the id element fills number and the name element fills id.
        assertEquals("4", lesson.number);
        assertEquals("3", lesson.id);
        assertEquals("four.wav", lesson.sound);
        assertEquals(Arrays.asList("A", "B"), lesson.sentences);
        Section question = (Section) lesson.questions.get(0);
        assertEquals("Q?", question.title);
        Option yes = (Option) question.entries.get(0);
        Option no = (Option) question.entries.get(1);
        assertEquals("Yes", yes.value);
        // An answer with value 1 gets index 1, and one without a value attribute gets -1.
        assertEquals(1, yes.index);
        assertEquals("No", no.value);
        assertEquals(-1, no.index);

        LessonItem next = (LessonItem) parser.getLessons().get(1);
        assertEquals(Arrays.asList("C"), next.sentences);
        // An empty questionaire yields an empty list, not null.
        assertEquals(0, next.questions.size());
    }
}
