{"info":[{"c_date":"18-Dec-2026"}]}
