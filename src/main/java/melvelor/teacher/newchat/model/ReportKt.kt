package melvelor.teacher.newchat.model

/**
 * 举报内容分类JSON
 */

const val JSON ="""[
  {
    "reportTypeInfo" : "发布色情违\/法信息",
    "reportInfoSet" : [
      {
        "reportInfo" : "色情低俗"
      },
      {
        "reportInfo" : "政治敏感"
      },
      {
        "reportInfo" : "违法暴力"
      },
      {
        "reportInfo" : "血腥暴恐"
      },
      {
        "reportInfo" : "涉赌"
      },
      {
        "reportInfo" : "侵犯公民个人信息"
      }
    ]
  },
  {
    "reportTypeInfo" : "存在欺诈骗钱行为",
    "reportInfoSet" : [
      {
        "reportInfo" : "网络兼职诈骗"
      },
      {
        "reportInfo" : "金融欺诈"
      },
      {
        "reportInfo" : "其他欺诈方式"
      }
    ]
  },
  {
    "reportTypeInfo" : "存在其他违法行为",
    "reportInfoSet" : [
      {
        "reportInfo" : "其他违规"
      }
    ]
  }
]"""
