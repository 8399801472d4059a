/*
 * Holds the player's task lists. DataBean keeps the newbie tasks and today's tasks, and both lists
 * share one set of fields because UserTodayTasksBean only extends NewUserTasksBean. Each task
 * carries its progress as done_cnt out of total_num, two remark texts and a status.
 */
package com.brirelio.idiom.network.entity;

import java.util.List;

/**
 * The player's tasks. new_user_tasks is null once every newbie task is claimed. status 0 is
 * pending, 1 claimable, 2 claimed.
 */
public class RespTaskListQuestion extends BaseRespEntity<RespTaskListQuestion.DataBean> {

    public static class DataBean {
        private List<NewUserTasksBean> new_user_tasks;
        private List<UserTodayTasksBean> user_today_tasks;

        public List<NewUserTasksBean> getNew_user_tasks() {
            return new_user_tasks;
        }

        public List<UserTodayTasksBean> getUser_today_tasks() {
            return user_today_tasks;
        }

        public static class NewUserTasksBean {
            private int task_id;
            private String title;
            private int done_cnt;
            private int total_num;
            private String remark;
            private String remark2;
            private int status;

            public int getTask_id() {
                return task_id;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Progress count read together with total_num; for example, 2 and 5 mean two of five
             * steps are done.
             */
            public int getDone_cnt() {
                return done_cnt;
            }

            public int getTotal_num() {
                return total_num;
            }

            public String getRemark() {
                return remark;
            }

            public String getRemark2() {
                return remark2;
            }

            public int getStatus() {
                return status;
            }

            /**
             * The only setter, so the status of a task already in memory can be changed in place,
             * for example to 2 (claimed), without a new reply.
             */
            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * A daily task has the same fields as a newbie one.
         */
        public static class UserTodayTasksBean extends NewUserTasksBean {
        }
    }
}
