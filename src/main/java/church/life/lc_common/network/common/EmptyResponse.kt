package church.life.lc_common.network.common
