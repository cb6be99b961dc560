/*
 * Holds one row of the category poem list: the category constant, the poem's number within that
 * category, its title, and whether a voice and a video were found for it. readTitles fills these
 * fields once, and the class has no setters.
 */
package com.lorberex.divanemam;

public class PoemListItem {

    int category;
    int poemNumber;
    private String poemTitle;
    boolean hasVoice;
    boolean hasVideo;

    public PoemListItem(int category, int poemNumber, String poemTitle, boolean hasVoice, boolean hasVideo) {
        this.category = category;
        this.poemNumber = poemNumber;
        this.poemTitle = poemTitle;
        this.hasVoice = hasVoice;
        this.hasVideo = hasVideo;
    }

    public int getCategory() {
        return category;
    }

    public int getPoemNumber() {
        return poemNumber;
    }

    public String getPoemTitle() {
        return poemTitle;
    }

    public boolean hasVoice() {
        return hasVoice;
    }
    public boolean hasVideo() {
        return hasVideo;
    }
}
