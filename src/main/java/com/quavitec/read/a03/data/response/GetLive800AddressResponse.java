/*
 * The nested beans mirror the JSON path body.imageGroups.GROUP_A03_800Addr. Public fields and the
 * one getter let callers walk it, checking each level and the list for null or empty before taking
 * the first imgUrl.
 */
package com.quavitec.read.a03.data.response;

import java.util.List;

/** The image group GROUP_A03_800Addr, whose first image's imgUrl is the VIP chat's host. */
public class GetLive800AddressResponse extends BaseResponseObject {
    public BodyBean body;

    public static class BodyBean {
        public ImageGroupsBean imageGroups;

        public static class ImageGroupsBean {
            private List<GROUPA03800AddrBean> GROUP_A03_800Addr;

            public List<GROUPA03800AddrBean> getGROUP_A03_800Addr() { return GROUP_A03_800Addr; }

            public static class GROUPA03800AddrBean {
                public String imgUrl;
            }
        }
    }
}
