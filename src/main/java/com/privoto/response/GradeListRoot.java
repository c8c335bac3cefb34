/*
 * Holds a list of Grades, each pairing a string id with a string name; the list has only a getter,
 * while each Grades entry can be changed through its setters.
 */
package com.privoto.response;

import java.util.List;

public class GradeListRoot extends Response {
    private List<Grades> grades;

    public List<Grades> getGrades() {
        return grades;
    }

    public static class Grades {
        private String gradeId;
        private String gradeName;

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public String getGradeId() {
            return gradeId;
        }
    }
}
