/*
 * Shows one organization's info card for a nearby map marker: its name, the address of its first
 * branch, an optional distance line and a call row. fillData supplies the organization and the
 * click listener, and setAmapLocation supplies the device and user-selected locations. Both feed
 * initDistance, so the distance reflects whichever of the two arrives last. Taps on the
 * description, li_qn and call rows go to the listener together with the current organization.
 */
package com.belroria.unixue.widget.nearby;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.LocationBeanEntity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.entity.entityenum.OrgTypeEnum;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DistanceUtil;
import com.belroria.unixue.util.TextViewUtils;

public class NearByMarkInfoView extends RelativeLayout {
    /**
     * Holds the last non-null device location; it stays null until setAmapLocation receives one,
     * and until then the distance stays hidden.
     */
    AMapLocation amapLocation;
    public LocationEntity location_userSelect;

    private AMapLocation getAmapLocation() {
        return amapLocation;
    }

    /**
     * A null location keeps the previous one and skips the distance refresh. The user-selected
     * location is stored in either case, before the distance is worked out from it.
     */
    public void setAmapLocation(AMapLocation amapLocation, LocationEntity location_userSelect) {
        this.location_userSelect = location_userSelect;
        if (amapLocation != null) {
            this.amapLocation = amapLocation;
            initDistance();
        }
    }

    /**
     * Shows the distance only when both locations and the organization are present, the device
     * city matches the user-selected city ignoring case, and the organization has at least one
     * branch; otherwise the distance text and its spacer are hidden. The distance runs from the
     * first branch's lon/lat to the device's longitude/latitude, so an organization with several
     * branches is measured from its first one.
     */
    private void initDistance() {
        if (CheckUtil.isEmpty(getAmapLocation()) || organizationEntity == null
                || CheckUtil.isEmpty(location_userSelect)
                || !getAmapLocation().getCity().equalsIgnoreCase(location_userSelect.getCity())
                || CheckUtil.isEmpty(organizationEntity.getOrg_branch())) {
            view_space.setVisibility(View.GONE);
            tv_distance.setVisibility(View.GONE);
        } else {
            LocationBeanEntity locationBeanEntity = organizationEntity.getOrg_branch().get(0).getLocation();
            TextViewUtils.setText(tv_distance, DistanceUtil.GetDistance(locationBeanEntity.getLon(), locationBeanEntity.getLat(),
                    amapLocation.getLongitude(), amapLocation.getLatitude()));
            view_space.setVisibility(View.VISIBLE);
            tv_distance.setVisibility(View.VISIBLE);
        }

    }

    public NearByMarkInfoView(Context context) {
        super(context);
        initView(context);
    }

    public NearByMarkInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NearByMarkInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    Context context;
    @Bind(R.id.tv_org_name)
    TextView tv_org_name;
    @Bind(R.id.tv_distance)
    TextView tv_distance;

    @Bind(R.id.tv_address)
    TextView tv_address;

    @Bind(R.id.li_org_desc)
    LinearLayout li_org_desc;

    @Bind(R.id.view_space)
    View view_space;

    @Bind(R.id.view_bottom_space)
    View view_bottom_space;
    @Bind(R.id.li_call)
    LinearLayout li_call;

    private void initView(Context context) {
        this.context = context;
        View RootView = View.inflate(context, R.layout.widget_nearby_markinfo, this);
        ButterKnife.bind(this, RootView);
    }

    OrganizationEntity organizationEntity;
    MarkInfoOnClickListener listener;

    public void fillData(OrganizationEntity organizationEntity, MarkInfoOnClickListener listener) {
        this.organizationEntity = organizationEntity;
        this.listener = listener;
        TextViewUtils.setText(tv_org_name, organizationEntity.getShop_name());
        // With no branches the address text is left as it was, so a reused card can still show the
        // previous organization's address.
        if (!CheckUtil.isEmpty(organizationEntity.getOrg_branch())) {
            String address = organizationEntity.getOrg_branch().get(0).getAddress();
            TextViewUtils.setText(tv_address, address);
        }

        // This runs after organizationEntity is stored because initDistance reads it; if no device
        // location has arrived yet, the distance stays hidden.
        initDistance();

        OrgTypeEnum dataType = OrgTypeEnum.geOrgTypeNameByKey(organizationEntity.getOrg_type());
        // Only VIP and SVIP organizations get the call row and its bottom spacer; any other type
        // from OrgTypeEnum hides both.
        switch (dataType) {
            case VIP_Type:
            case SVIP_Type:
                view_bottom_space.setVisibility(View.VISIBLE);
                li_call.setVisibility(View.VISIBLE);
                break;
            default:
                view_bottom_space.setVisibility(View.GONE);
                li_call.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each branch checks for a null listener, so taps that come before fillData supplies one are
     * ignored.
     */
    @OnClick({R.id.li_org_desc, R.id.li_qn, R.id.li_call})
    public void ViewClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.li_org_desc:
                if (listener != null) {
                    listener.toDesc(organizationEntity);
                }
                break;
            case R.id.li_qn:
                if (listener != null) {
                    listener.toHere(organizationEntity);
                }
                break;
            case R.id.li_call:
                if (listener != null) {
                    listener.toCall(organizationEntity);
                }
                break;
        }
    }


    /**
     * Receives the organization shown on the card, one callback for each of the three tappable
     * rows.
     */
    public interface MarkInfoOnClickListener {
        void toDesc(OrganizationEntity organizationEntity);

        void toHere(OrganizationEntity organizationEntity);

        void toCall(OrganizationEntity organizationEntity);

    }
}
