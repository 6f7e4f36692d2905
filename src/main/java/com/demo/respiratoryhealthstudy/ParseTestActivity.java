/*
 * Debug screen whose only view is a text log. It prints the current Parse user's object id, or
 * none. It then saves a new PARSE_TEST object stamped with the current time, and after a
 * successful save it reads that object back by id and prints its time; any failure prints the
 * error instead.
 */
package com.demo.respiratoryhealthstudy;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

/**
 * Debug page for the Parse server: saves a PARSE_TEST row, reads it back and prints each step.
 */
public class ParseTestActivity extends AppCompatActivity {
    private TextView output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        output = new TextView(this);
        setContentView(output);
        print("user: " + (ParseUser.getCurrentUser() == null ? "none" : ParseUser.getCurrentUser().getObjectId()));
        ParseObject test = new ParseObject("PARSE_TEST");
        test.put("time", System.currentTimeMillis());
        test.saveInBackground(e -> {
            print(e == null ? "saved: " + test.getObjectId() : "save failed: " + e.getCode() + " " + e.getMessage());
            if (e == null) {
                // The read starts only inside a successful save callback, because the object id
                // exists only after the save; on failure the chain ends after printing the code
                // and message.
                ParseQuery.getQuery("PARSE_TEST").getInBackground(test.getObjectId(), (object, error) ->
                        print(error == null ? "read: time=" + object.getLong("time") : "read failed: " + error.getMessage()));
            }
        });
    }

    private void print(String line) {
        output.append(line + "\n");
    }
}
