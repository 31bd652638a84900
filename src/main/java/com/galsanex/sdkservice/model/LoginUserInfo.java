package com.galsanex.sdkservice.model;

/**
 * 登录状态: the task the service started and the colours its pages use. Before any task the id is
 * empty and the colours are the defaults.
 */
public class LoginUserInfo {
    private String taskid = "";
    private String background = "#FFFFFF";
    private String backBtnAndFontColor = "#333333";

    public LoginUserInfo() {
    }

    /**
     * Values are kept as given; a null does not fall back to the defaults above.
     */
    public LoginUserInfo(String taskid, String background, String backBtnAndFontColor) {
        this.taskid = taskid;
        this.background = background;
        this.backBtnAndFontColor = backBtnAndFontColor;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getBackground() {
        return background;
    }

    public String getBackBtnAndFontColor() {
        return backBtnAndFontColor;
    }
}
