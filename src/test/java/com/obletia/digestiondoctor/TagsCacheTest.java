package com.obletia.digestiondoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.cache.BookmarkListCache;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TagsCacheTest {

    @Test
    public void aNewListReplacesTheKeptOneAndNullDropsIt() {
        ListPatientBookmarkBean vip = new ListPatientBookmarkBean();
        vip.setBookmarkName("VIP");
        BookmarkListCache.setBookmarkListCache(new ArrayList<>(Collections.singletonList(vip)));
        BookmarkListCache.setPatientID("P1001");
        assertEquals("VIP", BookmarkListCache.getBookmarkListCache().get(0).getBookmarkName());

        List<ListPatientBookmarkBean> next = new ArrayList<>();
        BookmarkListCache.setBookmarkListCache(next);
        assertTrue(BookmarkListCache.getBookmarkListCache().isEmpty());
        assertEquals("P1001", BookmarkListCache.getPatientID());

        BookmarkListCache.setBookmarkListCache(null);
        assertTrue(BookmarkListCache.getBookmarkListCache().isEmpty());
    }
}
