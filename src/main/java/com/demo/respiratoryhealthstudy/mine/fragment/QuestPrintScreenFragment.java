/*
 * Turns the picked screenshot paths into File objects, in pick order, for QuestionAdviceActivity.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import com.demo.respiratoryhealthstudy.mine.activity.QuestionAdviceActivity;

import java.io.File;
import java.util.List;

/**
 * The screenshots attached to a feedback, picked like the re-treatment photos.
 */
public class QuestPrintScreenFragment extends TreatResultImageFragment implements QuestionAdviceActivity.ImageSource {
    @Override
    public File[] getImageFiles() {
        // Works on a copy of the list, so the files match the selection at the moment of the call.
        List<String> photos = getSelectedPhotos();
        File[] files = new File[photos.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(photos.get(i));
        }
        return files;
    }
}
