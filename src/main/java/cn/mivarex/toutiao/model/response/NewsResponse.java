/*
 * Public-field model of a news feed response, holding a NewsData list, a TipEntity and several
 * status ints, booleans and strings; toString renders the whole object as JSON.
 */
package cn.mivarex.toutiao.model.response;

import cn.mivarex.toutiao.model.entity.NewsData;
import cn.mivarex.toutiao.model.entity.TipEntity;

import com.google.gson.Gson;

import java.util.List;

public class NewsResponse {

    public String message;
    public int login_status;
    public int show_et_status;

    public int action_to_last_stick;
    public List<NewsData> data;
    public int feed_flag;
    public boolean has_more;
    public boolean has_more_to_refresh;
    public String post_content_hint;
    public TipEntity tips;
    public int total_number;

    @Override
    public String toString() {
        // A new Gson instance per call serializes every public field, and Gson leaves null fields
        // out of the output by default.
        return new Gson().toJson(this);
    }
}
