package church.life.lc_common.model.config
