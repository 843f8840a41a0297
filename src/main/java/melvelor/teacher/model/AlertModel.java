/*
 * Holds the data for one alert: the sender's id, name and photo, a short content description, a
 * main image address with its main text, an integer type and a date kept as text. Each setter
 * stores its argument as given and each getter returns the stored field with no checks or
 * conversion, so unset strings read as null and an unset type reads as 0.
 */
package melvelor.teacher.model;

public class AlertModel {
    private String AlertId;//提示id
    private String SenderId;//发出者id
    private String SenderName;//发出者名字
    private String SenderPhoto;//发出者头像
    private String AlertContent;//提示内容描述
    private String MainPhoto;//主要内容的图片地址
    private String MainContent;//主要内容文字描述
    /**
     * Plain int, so an alert never given a type reports 0; the meaning of each code is not defined
     * in this class.
     */
    private int AlertType;//提示类型
    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    private String AlertDate;//提示时间

    public void setAlertId(String alertId)
    {
        this.AlertId = alertId;
    }

    public String getAlertId()
    {
        return this.AlertId;
    }

    public void setSenderId(String senderId)
    {
        this.SenderId = senderId;
    }

    public String getSenderId()
    {
        return this.SenderId;
    }

    public void setSenderName(String senderName)
    {
        this.SenderName = senderName;
    }

    public String getSenderName()
    {
        return this.SenderName;
    }

    public void setSenderPhoto(String senderPhoto)
    {
        this.SenderPhoto = senderPhoto;
    }

    public String getSenderPhoto()
    {
        return this.SenderPhoto;
    }

    public void setAlertContent(String alertContent)
    {
        this.AlertContent = alertContent;
    }

    public String getAlertContent()
    {
        return this.AlertContent;
    }

    public void setMainPhoto(String mainPhoto)
    {
        this.MainPhoto = mainPhoto;
    }

    public String getMainPhoto()
    {
        return this.MainPhoto;
    }

    public void setMainContent(String mainContent)
    {
        this.MainContent = mainContent;
    }

    public String getMainContent()
    {
        return this.MainContent;
    }

    public void setAlertType(int alertType)
    {
        this.AlertType = alertType;
    }

    public int getAlertType()
    {
        return this.AlertType;
    }

    public void setAlertDate(String alertDate)
    {
        this.AlertDate = alertDate;
    }

    public String getAlertDate()
    {
        return this.AlertDate;
    }
}
