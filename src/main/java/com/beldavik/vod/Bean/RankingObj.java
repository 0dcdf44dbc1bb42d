/*
 * Holds a count and a list of RankingBean groups for a ranking response.
 */
package com.beldavik.vod.Bean;

import java.util.ArrayList;

public class RankingObj {
    /**
     * This primitive int reads 0 until it is set, never null. Nothing keeps it equal to
     * rankingBeans.size(), so the two can disagree.
     */
    private int total;
    private ArrayList<RankingBean> rankingBeans;

    public ArrayList<RankingBean> getRankingBeans() {
        return rankingBeans;
    }

    public int getTotal() {
        return total;
    }

    public void setRankingBeans(ArrayList<RankingBean> rankingBeans) {
        this.rankingBeans = rankingBeans;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
