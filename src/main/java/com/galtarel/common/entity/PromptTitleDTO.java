package com.galtarel.common.entity;

import java.io.Serializable;

/**
 * One prompt title of a chat message, as the server sends it.
 */
public class PromptTitleDTO implements Serializable {
    public String title;
}
