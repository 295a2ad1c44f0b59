/*
 * Models one selectable answer option. It holds the display text, an id, the id of the section to
 * go to next, and flags for whether it is selected and whether several options may be chosen.
 */
package com.raldania.surveysdk.model;

public class ChooseWhy {
    private String content;
    private String id;
    private String sectionNextId;
    /**
     * Mutable, so a list can toggle selection in place through setSelect.
     */
    private boolean isSelect;
    private boolean isMultiSelect;

    /**
     * Four-argument form for single-choice options: isMultiSelect is forced to false.
     */
    public ChooseWhy(String content, String id, boolean isSelect, String sectionNextId) {
        this.content = content;
        this.id = id;
        this.isSelect = isSelect;
        this.sectionNextId = sectionNextId;
        this.isMultiSelect = false;
    }

    /**
     * Same argument order as the shorter constructor, with isMultiSelect inserted before
     * sectionNextId.
     */
    public ChooseWhy(String content, String id, boolean isSelect, boolean isMultiSelect, String sectionNextId ) {
        this.content = content;
        this.id = id;
        this.isSelect = isSelect;
        this.isMultiSelect = isMultiSelect;
        this.sectionNextId = sectionNextId;

    }


    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }
    public String getSectionNextId() {
        return sectionNextId;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSectionNextId(String sectionNextId) {
        this.sectionNextId = sectionNextId;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }



}
