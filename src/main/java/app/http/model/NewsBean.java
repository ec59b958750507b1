package app.http.model;

/**
 * A news item shown on the home page's news banner.
 */
public class NewsBean {

    public String id;
    public String title;
    public String img;
}
