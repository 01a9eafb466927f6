/*
 * Gson maps the JSON array under quizzes into this list; when the key is absent, the list stays
 * null.
 */
package util.config;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class QuizList implements Serializable {

    @SerializedName("quizzes")
    private List<MedalliaQuiz> quizzes;

    public List<MedalliaQuiz> getQuizzes() {
        return quizzes;
    }

    public void setQuizzes(List<MedalliaQuiz> quizzes) {
        this.quizzes = quizzes;
    }

}
