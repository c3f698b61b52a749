/*
 * Searches organizations. Several constructors fill overlapping sets of filter fields: page, size,
 * position, category, city, radius, keyword and order. Fields a constructor does not set keep Java
 * defaults (0, 0.0 or null). getParams treats those defaults as unset and leaves them out, so each
 * constructor in effect chooses its own query parameters. handleJSON reads data.orgs into a list
 * of OrganizationEntity.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.entity.entityenum.PageTypeEnum;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.NumberUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

    //城市中心机构列表
    public class OrgListProtocol extends LibJosnHeaderBaseProtocol{


        int page;
        int size;
        /**
         * For both coordinates, a value of exactly 0 counts as unset and is not sent.
         */
        double longitude;//经度
        double latitude;//纬度

        long cat_id;
        String city;//城市
        double radius;//半径
        String ages_id;

        String keyword;//搜索关键字
        String order_by;

        int defaultPage = 0;
        int defaultSize = 20;

        /**
         * Leaves city, radius, keyword and order_by unset, so the query carries only position,
         * category, page and size.
         */
        public OrgListProtocol(int page, double longitude, double latitude, long cat_id, int size) {
            this.page = page;
            this.longitude = longitude;
            this.latitude = latitude;
            this.cat_id = cat_id;
            this.size = size;
        }

        /**
         * Sets only position and paging. cat_id stays 0, so no category filter is sent.
         */
        public OrgListProtocol(int page, int size, double longitude, double latitude) {
            this.page = page;
            this.size = size;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        /**
         * Adds a city. radius stays 0 and is not sent.
         */
        public OrgListProtocol(long cat_id, int page, int size, String city, double longitude, double latitude) {
            this.cat_id = cat_id;
            this.page = page;
            this.size = size;
            this.city = city;
            this.longitude = longitude;
            this.latitude = latitude;
        }

    /**
     * Same as the city form plus a radius, which is sent only when it is positive.
     */
    public OrgListProtocol(long cat_id, int page, int size, String city, double longitude, double latitude, double radius) {
        this.cat_id = cat_id;
        this.page = page;
        this.size = size;
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
    }

        /**
         * Adds a search keyword, which is sent only when it is non-empty.
         */
        public OrgListProtocol(String keyword, long cat_id, int page, int size, String city, double longitude, double latitude, double radius) {
            this.keyword = keyword;
            this.cat_id = cat_id;
            this.page = page;
            this.size = size;
            this.city = city;
            this.longitude = longitude;
            this.latitude = latitude;
            this.radius = radius;
        }

        /**
         * Delegates to the keyword constructor after turning the category text into a long with
         * NumberUtil.parseLong and 0 as its second argument. A category of 0 is never sent,
         * because getParams needs cat_id above 0.
         */
        public OrgListProtocol(PageTypeEnum pageType, String keyword, String order_by, String cat_id, int page, int size, String city, double longitude, double latitude, double radius) {
            this(keyword, NumberUtil.parseLong(cat_id, 0), page, size, city, longitude, latitude, radius);
            this.order_by = order_by;
        }

        @Override
        protected String getUrl() {
            return UrlConstant.ORG_SEARCH;
        }

        @Override
        protected RequestParams getParams() throws Exception {
            RequestParams ap = new RequestParams();

            if (!CheckUtil.isEmpty(keyword)) {
                ap.put("keyword", keyword);
            }
            if (!CheckUtil.isEmpty(ages_id)) {
                ap.put("ages_id", ages_id);
            }
            // cat_id is put as a long, while page, size and the coordinates are put as strings.
            if (cat_id > 0) {
                ap.put("cat_id", cat_id);
            }
            if (!CheckUtil.isEmpty(order_by)) {
                ap.put("order_by", order_by);
            }
            if (!CheckUtil.isEmpty(city)) {
                ap.put("city", city);
            }

            // Coordinates go out as decimal strings. For example, longitude 116.4 sends "116.4".
            if (longitude != 0) {
                ap.put("longitude", ""+longitude);
            }
            if (latitude != 0) {
                ap.put("latitude",""+latitude);
            }
            // A radius of 0 or below is left out of the query.
            if (radius > 0) {
                ap.put("radius", ""+radius);
            }
            // Page and size are always sent, whichever constructor ran.
            ap.put("page", ""+page);
            ap.put("size",""+size);

            return ap;
        }

        @Override
        protected JSONObject getJSONParams() throws Exception {
            return null;
        }

        @Override
        protected boolean isGetMode() {
            return true;
        }

        @Override
        protected Object handleJSON(JSONObject jsonObject) throws Exception {
            List<OrganizationEntity> list = null;

            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            // If either data or data.orgs is missing, the result is null rather than an empty
            // list.
            if (jsonObject1 != null) {
                JSONArray js = jsonObject1.optJSONArray("orgs");
                if (js != null) {
                    list = (OrganizationEntity.getListFromJson(js));
                }
            }
            return list;
        }
    }
