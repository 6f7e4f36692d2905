package com.huawei.hiresearch.research;

import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.huawei.hiresearch.research.provider.QuestionnaireProvider;

/** Stand-in for the HiResearch SDK's per-project research content (not served): hands out the providers. */
public class ResearchManager {
    ResearchManager() {
    }

    public ArticleProvider getArticleProvider() {
        return new ArticleProvider();
    }

    public QuestionnaireProvider getQuestionnaireProvider() {
        return new QuestionnaireProvider();
    }
}
