/*
 * Holds one keyword search hit, with the same poem fields as PoemListItem plus frequency, the
 * number of keyword occurrences counted in the poem text. SearchTask builds these only for poems
 * whose count is above zero and sorts them by frequency, highest first.
 */
package com.lorberex.divanemam;

public class SearchResultItem {

    int category;
    int poemNumber;
    private String poemTitle;
    private int frequency;
    boolean hasVoice;
    boolean hasVideo;

    public SearchResultItem(int category, int poemNumber, String poemTitle, int frequency, boolean hasVoice, boolean hasVideo) {
        this.category = category;
        this.poemNumber = poemNumber;
        this.poemTitle = poemTitle;
        this.frequency = frequency;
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

    public int getFrequency() {
        return frequency;
    }

    public boolean hasVoice() {
        return hasVoice;
    }

    public boolean hasVideo() {
        return hasVideo;
    }
}
