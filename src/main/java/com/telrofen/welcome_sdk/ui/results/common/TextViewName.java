/*
 * A text view that holds a name string and a score string and shows either one on demand; until
 * setTexts is called, both strings are null.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewName extends AppCompatTextView {

    private String nameText;
    private String scoreText;

    public TextViewName(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(String name, String score)  {
        nameText = name;
        scoreText = score;
    }

    public void showName(){
        setText(nameText);
    }

    public void showScore(){
        setText(scoreText);
    }
}
