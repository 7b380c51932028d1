package com.sytarel.jko.data

import java.util.UUID

/**
 * 黑名单记录（名称 + 城市 + 备注）。
 */
data class BlacklistRecord(
    val id: String = UUID.randomUUID().toString(),
    val placeName: String,
    val city: String,
    val note: String,
    val createdAt: Long = System.currentTimeMillis(),
)
