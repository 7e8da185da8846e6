/*
 * Holds a section title and substitutes the $$$ marker. sectionTitle is null until initialize sets
 * it to "".
 */
package com.fennenex.commons.commonfragment.texts;

public class CommonFragmentTextsImpl implements CommonFragmentTexts {

    protected String sectionTitle;

    @Override
    public void initialize(){
        sectionTitle = "";
    }

    @Override
    public String replaceText(String text, String string){
        // Replaces every occurrence, so "$$$ of $$$" with "5" becomes "5 of 5".
        return text.replace(REPLACE_STRING, string);
    }

    @Override
	public String getSectionTitle() {
		return sectionTitle;
	}

    @Override
	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}
	

}
