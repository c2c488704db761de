package com.pelbelia.live.business.live;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelbelia.common.bean.LiveAnthorBean;

import java.util.List;

/** The state of the live room an activity shows, kept as long as that activity. */
public class LiveActivityLifeModel extends ViewModel {

    private List<LiveAnthorBean> mSeatList;

    public static <T extends ViewModel> T getByContext(FragmentActivity owner, Class<T> cls) {
        return new ViewModelProvider(owner).get(cls);
    }

    /** The room's seats in order; an empty seat has no user. */
    public List<LiveAnthorBean> getSeatList() {
        return mSeatList;
    }

    public void setSeatList(List<LiveAnthorBean> seatList) {
        mSeatList = seatList;
    }
}
