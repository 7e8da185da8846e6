/*
 * Contract for a section's texts: a title, plus substitution of the $$$ marker into a text.
 */
package com.fennenex.commons.commonfragment.texts;

public interface CommonFragmentTexts {

    String REPLACE_STRING = "$$$";

    void initialize();
    String replaceText(String text, String string);

    String getSectionTitle();
    void setSectionTitle(String sectionTitle);
}
