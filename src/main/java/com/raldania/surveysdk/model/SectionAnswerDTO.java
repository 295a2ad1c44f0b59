/*
 * Holds one answer to one question as five strings: answer text and id, question text and id, and
 * a type, with no validation or defaults. The fields are public, so they can be read or changed
 * directly or through the getters and setters, which only pass values through.
 */
package com.raldania.surveysdk.model;

public class SectionAnswerDTO {
    public String answer;
    public String answerId;
    public String question;
    public String questionId;
    public String type;

    /**
     * Takes its arguments in the order answer, answerId, question, questionId, type; because all
     * five are strings, swapping two still compiles.
     */
    public SectionAnswerDTO(String answer, String answerId, String question, String questionId, String type) {
        this.answer = answer;
        this.answerId = answerId;
        this.question = question;
        this.questionId = questionId;
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getType() {
        return type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Wraps each field in quotes, so a null field prints as null inside the quotes.
        return "SectionAnswerDTO{" +
                "answer='" + answer + '\'' +
                ", answerId='" + answerId + '\'' +
                ", question='" + question + '\'' +
                ", questionId='" + questionId + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

}
