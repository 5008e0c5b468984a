package com.alrovio.hb.bean.common;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Qualification (licence) data of the user: the identity authentication and the licence pictures
 * of each business type. submitButton says whether the user may submit or edit.
 */
public class QualificationBean {

    public Authentication authentication;
    private List<ItemBean> clinic;
    private List<ItemBean> pharmacy;
    private List<ItemBean> chain;
    private List<ItemBean> business;
    private boolean submitButton;

    public List<ItemBean> getClinic() {
        return clinic;
    }

    public void setClinic(List<ItemBean> clinic) {
        this.clinic = clinic;
    }

    public List<ItemBean> getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(List<ItemBean> pharmacy) {
        this.pharmacy = pharmacy;
    }

    public List<ItemBean> getChain() {
        return chain;
    }

    public void setChain(List<ItemBean> chain) {
        this.chain = chain;
    }

    public List<ItemBean> getBusiness() {
        return business;
    }

    public void setBusiness(List<ItemBean> business) {
        this.business = business;
    }

    public boolean getSubmitButton() {
        return submitButton;
    }

    public void setSubmitButton(boolean submitButton) {
        this.submitButton = submitButton;
    }

    /**
     * Identity authentication. authState 0 not submitted, 1 and 5 waiting, 2 passed, 3 refused,
     * 4 to confirm; authType 2 by an agent, otherwise by the legal person.
     */
    public static class Authentication {

        private int authState;
        private int authType;
        private int userType;
        private String authRefuseReason;
        private List<PictureItem> authLegalHeadFile;
        private List<PictureItem> authLegalBackFile;
        private List<PictureItem> authAgentHeadFile;
        private List<PictureItem> authAgentBackFile;
        private List<PictureItem> authAgentEntrustFile;

        public int getAuthState() {
            return authState;
        }

        public void setAuthState(int authState) {
            this.authState = authState;
        }

        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getAuthRefuseReason() {
            return authRefuseReason;
        }

        public void setAuthRefuseReason(String authRefuseReason) {
            this.authRefuseReason = authRefuseReason;
        }

        public List<PictureItem> getAuthLegalHeadFile() {
            return authLegalHeadFile;
        }

        public void setAuthLegalHeadFile(List<PictureItem> authLegalHeadFile) {
            this.authLegalHeadFile = authLegalHeadFile;
        }

        public List<PictureItem> getAuthLegalBackFile() {
            return authLegalBackFile;
        }

        public void setAuthLegalBackFile(List<PictureItem> authLegalBackFile) {
            this.authLegalBackFile = authLegalBackFile;
        }

        public List<PictureItem> getAuthAgentHeadFile() {
            return authAgentHeadFile;
        }

        public void setAuthAgentHeadFile(List<PictureItem> authAgentHeadFile) {
            this.authAgentHeadFile = authAgentHeadFile;
        }

        public List<PictureItem> getAuthAgentBackFile() {
            return authAgentBackFile;
        }

        public void setAuthAgentBackFile(List<PictureItem> authAgentBackFile) {
            this.authAgentBackFile = authAgentBackFile;
        }

        public List<PictureItem> getAuthAgentEntrustFile() {
            return authAgentEntrustFile;
        }

        public void setAuthAgentEntrustFile(List<PictureItem> authAgentEntrustFile) {
            this.authAgentEntrustFile = authAgentEntrustFile;
        }
    }

    /**
     * A licence category (qualifyTypeId; negative ids are the person documents built on the client)
     * with the number of pictures it needs.
     */
    public static class ItemBean {

        private int qualifyTypeId;
        private String qualifyTypeName;
        private int atLeast;
        private int atMost;
        /**
         * Pictures stored on the server. Starts empty.
         */
        private List<PictureItem> qualifyPicture = new ArrayList<>();
        /**
         * Pictures shown and edited on the client. Starts empty.
         */
        private List<ImgItem> imgItems = new ArrayList<>();

        public int getQualifyTypeId() {
            return qualifyTypeId;
        }

        public void setQualifyTypeId(int qualifyTypeId) {
            this.qualifyTypeId = qualifyTypeId;
        }

        public String getQualifyTypeName() {
            return qualifyTypeName;
        }

        public void setQualifyTypeName(String qualifyTypeName) {
            this.qualifyTypeName = qualifyTypeName;
        }

        public int getAtLeast() {
            return atLeast;
        }

        public void setAtLeast(int atLeast) {
            this.atLeast = atLeast;
        }

        /**
         * Most pictures of the category. When not given it is atLeast, and at least 1.
         */
        public int getAtMost() {
            return atMost > 0 ? atMost : Math.max(atLeast, 1);
        }

        public void setAtMost(int atMost) {
            this.atMost = atMost;
        }

        public List<PictureItem> getQualifyPicture() {
            return qualifyPicture;
        }

        public void setQualifyPicture(List<PictureItem> qualifyPicture) {
            this.qualifyPicture = qualifyPicture;
        }

        public List<ImgItem> getImgItems() {
            return imgItems;
        }

        public void setImgItems(List<ImgItem> imgItems) {
            this.imgItems = imgItems;
        }
    }

    /**
     * A picture as the client handles it: status 1 waiting for upload, 2 uploading, 3 uploaded (url and
     * water set), 4 failed. localMedia is the picked file of a picture not uploaded yet.
     */
    public static class ImgItem {

        public int typeId;
        public int status;
        public String url;
        public String water;
        public LocalMedia localMedia;
    }

    /**
     * A picture stored on the server and its watermarked copy.
     */
    public static class PictureItem {

        public String url;
        public String watermark;
    }
}
