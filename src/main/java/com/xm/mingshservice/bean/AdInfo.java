/*
 * Groups four lists that travel together as one payload: articles, two separately placed ad lists
 * and user products. Each list is stored and handed back by reference through plain getters and
 * setters, and every field stays null until its setter runs, so a reader must check for null
 * before iterating any of them.
 */
package com.xm.mingshservice.bean;

import java.io.Serializable;
import java.util.List;

public class AdInfo implements Serializable
{
    private List<Article> arlist;
    private List<Ad> bannerList;//首页轮播图
    private List<Ad> middleList;//首页广播位
    private List<UserProduct> userProductList;
    
    public List<Article> getArlist()
    {
        return arlist;
    }

    public List<Ad> getMiddleList()
    {
        return middleList;
    }

    public void setMiddleList(List<Ad> middleList)
    {
        this.middleList = middleList;
    }

    public void setArlist(List<Article> arlist)
    {
        this.arlist = arlist;
    }

    public List<Ad> getBannerList()
    {
        return bannerList;
    }

    public List<UserProduct> getUserProductList()
    {
        return userProductList;
    }

    public void setBannerList(List<Ad> bannerList)
    {
        this.bannerList = bannerList;
    }

    public void setUserProductList(List<UserProduct> userProductList)
    {
        this.userProductList = userProductList;
    }

}
