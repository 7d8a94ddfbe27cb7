[{"c_id":"2","c_category":"English"},{"c_id":"3","c_category":"Hindi"}]
