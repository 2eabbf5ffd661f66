/*
 * Describes one content item as plain mutable data, such as an entry in the records list of
 * ContentManageDTO. It holds text, author and channel details, display flags, counters and time
 * stamps. Each field is public with a getter and setter that only read or assign it, and all types
 * are wrappers, so unset values read as null. Times are kept as Strings exactly as supplied and
 * are never parsed, so the caller must do any ordering or comparison.
 */
package com.galtarel.home.entity.response;

public class RecordsDTO {
    public Boolean album;
    /**
     * author and authorId are separate Integers, and authorName is not looked up from either of
     * them; the same holds for doctorId and doctorName.
     */
    public Integer author;
    public Integer authorId;
    public String authorName;
    public String channelName;
    public String content;
    public String coverPicture;
    public String createTime;
    public String createUserNo;
    public Integer doctorId;
    public String doctorName;
    /**
     * The Boolean flags album, enable, pushPage, isTop and upDown may be null as well as true or
     * false. Testing one directly in an if unboxes it and throws NullPointerException when it is
     * null, so compare with Boolean.TRUE where a value may be absent.
     */
    public Boolean enable;
    public Integer id;
    public String introduction;
    public String labelName;
    public String linkUrl;
    /**
     * praiseCount and readCount are held apart from realPraiseCount and realReadCount, and no
     * method copies, adds or compares them. Each pair can therefore differ, for example readCount
     * 500 with realReadCount 120.
     */
    public Integer praiseCount;
    public String publishTime;
    public Boolean pushPage;
    public Integer readCount;
    public Integer realPraiseCount;
    public Integer realReadCount;
    public String title;
    /**
     * Unlike every other field, isTop has accessors named getTop and setTop. Under JavaBeans
     * naming, a mapper that works from accessors sees a property named top, while one that works
     * from public fields sees isTop.
     */
    public Boolean isTop;
    public Integer type;
    public Boolean upDown;
    public String updateTime;
    public String updateUserNo;

    public Boolean getAlbum() {
        return album;
    }

    public Integer getAuthor() {
        return author;
    }

    public Integer getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getContent() {
        return content;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserNo() {
        return createUserNo;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Integer getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public Integer getPraiseCount() {
        return praiseCount;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public Boolean getPushPage() {
        return pushPage;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public Integer getRealPraiseCount() {
        return realPraiseCount;
    }

    public Integer getRealReadCount() {
        return realReadCount;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns isTop under the get prefix, because JavaBeans introspection applies the is prefix
     * only to a primitive boolean, not to Boolean.
     */
    public Boolean getTop() {
        return isTop;
    }

    public Integer getType() {
        return type;
    }

    public Boolean getUpDown() {
        return upDown;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserNo() {
        return updateUserNo;
    }

    public void setAlbum(Boolean album) {
        this.album = album;
    }

    public void setAuthor(Integer author) {
        this.author = author;
    }

    public void setAuthorId(Integer authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserNo(String createUserNo) {
        this.createUserNo = createUserNo;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPraiseCount(Integer praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setPushPage(Boolean pushPage) {
        this.pushPage = pushPage;
    }

    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public void setRealPraiseCount(Integer realPraiseCount) {
        this.realPraiseCount = realPraiseCount;
    }

    public void setRealReadCount(Integer realReadCount) {
        this.realReadCount = realReadCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Assigns without this because the parameter top does not shadow the field isTop.
     */
    public void setTop(Boolean top) {
        isTop = top;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpDown(Boolean upDown) {
        this.upDown = upDown;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserNo(String updateUserNo) {
        this.updateUserNo = updateUserNo;
    }
}
