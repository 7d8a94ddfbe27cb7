{"status":"1","title":"","subtitle":"","description":""}
