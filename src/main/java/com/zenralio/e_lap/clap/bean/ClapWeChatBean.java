/*
 * Four-string holder filled only by its constructor, which takes name, id, icon and source in that
 * order; it has no no-arg constructor.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapWeChatBean {
      public String userName;
      public String userId;
      public String userIcon;
      public String from;

      public ClapWeChatBean(String userName, String userId, String userIcon, String from) {
          this.userName = userName;
          this.userId = userId;
          this.userIcon = userIcon;
          this.from = from;
      }
  }
