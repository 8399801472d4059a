/*
 * Holds one batch of questions. DataBeanX carries the question type, a seconds value and the list
 * of DataBean questions, and each question has an id, title, paraphrase and two options. Both
 * nested classes implement Serializable, so the whole batch can be put in an Intent. Any field
 * added to them needs a serializable type as well, or writing the Intent extra fails.
 */
package com.brirelio.idiom.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A batch of questions; it rides in an Intent, so every part is Serializable.
 */
public class RespListQuestion extends BaseRespEntity<RespListQuestion.DataBeanX> {

    public static class DataBeanX implements Serializable {
        private String question_type;
        private int seconds;
        private List<DataBean> data;

        public String getQuestion_type() {
            return question_type;
        }

        public int getSeconds() {
            return seconds;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private int id;
            private String title;
            private String paraphrase;
            private String option1;
            private String option2;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getParaphrase() {
                return paraphrase;
            }

            public String getOption1() {
                return option1;
            }

            public String getOption2() {
                return option2;
            }
        }
    }
}
